// Stand-in for the PAX NeptuneLite device SDK, which no registry serves: only the members that the
// project's Java peers implement.
package com.pax.dal;

public interface IPrinter {
	interface IPinterListener {
		void onSucc();

		void onError(int code);
	}
}
