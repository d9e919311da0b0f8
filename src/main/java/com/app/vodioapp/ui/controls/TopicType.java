package com.app.vodioapp.ui.controls;

/** Constants of topic types */
enum TopicType {
	TopicTypeApps (0),
	TopicTypeViralVideo (1),
	TopicTypeComedy (2),
	TopicTypeEnterainment (3),
	TopicTypeFood (4),
	TopicTypeMovies (5),
	TopicTypeMusic (6),
	TopicTypeNews (7),
	TopicTypeScience (8),
	TopicTypeSports (9),
	TopicTypeStyle (10),
	TopicTypeTech (11);

    /**
     * Codes currently equal ordinal(), 0 to 11. They are stored separately, so reordering the
     * constants does not change them.
     */
    private int code = 0;
	
	/** Initialize the topic type code */
	TopicType(int code) { this.code = code; }
	
	/** Return the code of the topic */
	final int getCode() { return this.code; }
	
}
