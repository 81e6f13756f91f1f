// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface IPed {
	interface IPedInputPinListener {
		void onKeyEvent(com.pax.dal.entity.EKeyCode key);
	}
}
