/*
 * Declares an empty final class with no fields or methods.
 */
package com.belnonex.xiniu;

public final class AppConstants
{
}
