package com.privavio.autofacestamp.ui.edit;

/**
 * Both checks use full equality, so any change to an icon counts as a different item, not an
 * update.
 */
public final class DrawIconDiffCallback extends androidx.recyclerview.widget.h.d_2<DrawIcon> {
	public static final DrawIconDiffCallback INSTANCE = new DrawIconDiffCallback();

	private DrawIconDiffCallback() {
	}

	public boolean a(DrawIcon drawIcon, DrawIcon drawIcon2) {
		f.t.c.h.e(drawIcon, "oldItem");
		f.t.c.h.e(drawIcon2, "newItem");
		return f.t.c.h.a(drawIcon, drawIcon2);
	}

	public boolean b(DrawIcon drawIcon, DrawIcon drawIcon2) {
		f.t.c.h.e(drawIcon, "oldItem");
		f.t.c.h.e(drawIcon2, "newItem");
		// The string is built on every call and never used.
		String logstr = drawIcon + "," + drawIcon2;
		return f.t.c.h.a(drawIcon, drawIcon2);
	}
}
