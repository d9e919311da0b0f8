/*
 * Topic categories for adding a channel, each with a fixed integer code. The codes follow
 * declaration order from 0 to 27, except AddChannelTopicTypeMyActivity, which has 100 and sits
 * between codes 2 and 3. From that constant on, ordinal() and getValue() give different numbers.
 */
package com.app.vodioapp.ui.controls;

enum ChannelTopicType
{
    AddChannelTopicTypeYourVodio(0), AddChannelTopicTypeSocialFeeds(1), AddChannelTopicTypeMainChannels(
            2), AddChannelTopicTypeMyActivity(
            100), AddChannelTopicTypeWhatsNew(3), AddChannelTopicTypeApps(4), AddChannelTopicTypeCelebrities(
            5), AddChannelTopicTypeViralVideo(6), AddChannelTopicTypeCoolAndInspiring(
            7), AddChannelTopicTypeSports(8), AddChannelTopicTypeTech(
            9), AddChannelTopicTypeComedy(
            10), AddChannelTopicTypeEnterainment(
            11), AddChannelTopicTypeMovies(12), AddChannelTopicTypeMusic(
            13), AddChannelTopicTypeNews(
            14), AddChannelTopicTypeScience(
            15), AddChannelTopicTypeStyle(16), AddChannelTopicTypeFood(
            17), AddChannelTopicTypeGames(
            18), AddChannelTopicTypeAutomotive(
            19), AddChannelTopicTypeTravel(20), AddChannelTopicTypeAnimation(
            21), AddChannelTopicTypeKids(22), AddChannelTopicTypeHealth(
            23), AddChannelTopicTypeEducation(
            24), AddChannelTopicTypeArts(25), AddChannelTopicTypePolitics(
            26), AddChannelTopicTypeBusiness(27);

    private int value;

    ChannelTopicType(final int value)
    {
        this.value = value;
    }

    /**
     * Returns the fixed code. For example, AddChannelTopicTypeWhatsNew gives 3 although its
     * ordinal is 4, so use this and not ordinal().
     */
    final int getValue()
    {
        return this.value;
    }
}
