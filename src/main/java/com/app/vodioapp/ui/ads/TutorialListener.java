/*
 * Told of each change to tutorial state by TutorialManager: once per markShown and three times per
 * clearAll.
 */
package com.app.vodioapp.ui.ads;

public interface TutorialListener {

    void onTutorialStep();
}
