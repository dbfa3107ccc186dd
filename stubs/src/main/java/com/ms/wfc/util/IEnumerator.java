/*
 * Replacement for Microsoft WFC's com.ms.wfc.util.IEnumerator: walks the items of a List.
 */
package com.ms.wfc.util;

public interface IEnumerator
{
	void reset();

	boolean hasMoreItems();

	Object nextItem();
}
