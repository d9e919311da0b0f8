package com.app.vodioapp.ui.activities;

import android.widget.TextView;

import com.app.start.Start;

import org.robolectric.RuntimeEnvironment;

/** The way a user takes to the screens of the options list: the app from its launcher, then a row of the drawer. */
final class Drawer {

    /** Starts the app from its launcher up to its main screen: the topics of a first run chosen, the tutorial closed. */
    static Start main() {
        Start start = Start.launch();
        if (start.current() instanceof SelectTopicsActivity) {
            start.click("select_topic_item_rootview", 1).click("select_topic_next_btn");
        }
        return tutorialClosed(start);
    }

    /** Closes the main screen's tutorial card if it is shown. */
    static Start tutorialClosed(Start start) {
        if (start.current() instanceof MainActivity && start.screen().contains("ShowcaseOverlay")) {
            start.back();
        }
        return start;
    }

    /** Opens the drawer unless it is open and taps its row of that text, scrolling down to it. */
    static Start open(Start start, int row) {
        String text = RuntimeEnvironment.getApplication().getString(row);
        if (!start.screen().contains("#options_list")) {
            start.click("menu_btn");
        }
        for (int scroll = 0; scroll < 3; scroll++, start.swipe("options_list", "up")) {
            for (int n = 1; start.screen().split("#contact_us_textview").length > n; n++) {
                if (((TextView) start.view("contact_us_textview", n)).getText().toString().equals(text)) {
                    return start.click("contact_us_textview", n);
                }
            }
        }
        throw new IllegalArgumentException("no row " + text + " in\n" + start.screen());
    }
}
