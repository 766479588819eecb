/*
 * A class with no fields or methods, so it holds no state and runs no code.
 */
package com.hlibs.Dialog;

public class HLoadingDialog {
}
