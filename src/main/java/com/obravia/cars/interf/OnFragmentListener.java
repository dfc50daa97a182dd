/*
 * Callback that passes a single int flag to its implementer.
 */
package com.obravia.cars.interf;

public interface OnFragmentListener {
	void OnListener(int flag);
}
