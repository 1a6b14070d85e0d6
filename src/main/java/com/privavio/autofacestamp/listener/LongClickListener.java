/*
 * Forwards a view's long clicks to a handler together with a fixed id, so one handler can tell
 * several views apart.
 */
package com.privavio.autofacestamp.listener;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {

	final LongClickHandler listener;

	final int id;

	public LongClickListener(LongClickHandler listener, int id) {
		this.listener = listener;
		this.id = id;
	}

	@Override
	public boolean onLongClick(final View view) {
		// The handler's return value tells the platform whether the long click was consumed.
		return listener.handleLongClick(id, view);
	}

	public interface LongClickHandler {

		boolean handleLongClick(final int id, final View view);
	}
}
