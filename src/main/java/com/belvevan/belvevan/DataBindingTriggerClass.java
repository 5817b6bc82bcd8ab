/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvevan.belvevan;

public class DataBindingTriggerClass {
}
