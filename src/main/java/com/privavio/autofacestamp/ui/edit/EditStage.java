/*
 * Names four stages of the edit screen; their declaration order fixes their ordinals.
 */
package com.privavio.autofacestamp.ui.edit;

public enum EditStage {
	HOME, PROGRESS_LOAD, PROGRESS_DETECT, EDIT
}
