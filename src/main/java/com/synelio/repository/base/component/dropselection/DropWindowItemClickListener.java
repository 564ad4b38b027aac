/*
 * Callback that receives either a selected list item or a cancel string.
 */
package com.synelio.repository.base.component.dropselection;

public interface DropWindowItemClickListener {

	void windowItemClickListener(Object item);
}
