/*
 * Forwards a view's clicks to a handler together with a fixed id, so one handler can serve several
 * views. SaveFragmentBinding, for example, uses ids 1 and 2.
 */
package com.privavio.autofacestamp.listener;

import android.view.View;

@SuppressWarnings("WeakerAccess")
public final class ClickListener implements View.OnClickListener {

	final ClickHandler listener;
	final int id;

	public ClickListener(ClickHandler listener, int id) {
		this.listener = listener;
		this.id = id;
	}

	@Override
	public void onClick(final View view) {
		listener.handleClick(id, view);
	}

	public interface ClickHandler {

		void handleClick(final int id, final View view);
	}
}
