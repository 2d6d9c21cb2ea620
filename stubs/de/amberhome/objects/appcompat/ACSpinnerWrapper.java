// Small replacement of the AppCompat wrappers library's ACSpinner, written from this project's calls.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.SpinnerWrapper;

/** The spinner of SpinnerWrapper already is an AppCompatSpinner. */
public class ACSpinnerWrapper extends SpinnerWrapper {
}
