/*
 * Predicate over a Category and a hot flag; accept returns whether it passes.
 */
package com.app.vodioapp.ui.listeners;

import com.app.channel.Category;

public interface ItemFilter {

	boolean accept(Category category, boolean hot);
}
