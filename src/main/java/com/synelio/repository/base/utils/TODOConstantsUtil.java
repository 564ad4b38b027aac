/*
 * Declares an empty class with no fields or methods.
 */
package com.synelio.repository.base.utils;

public class TODOConstantsUtil {
}
