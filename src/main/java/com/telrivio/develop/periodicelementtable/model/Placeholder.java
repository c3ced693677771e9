/*
 * Declares an empty class with no fields or methods beyond the implicit default constructor.
 */
package com.telrivio.develop.periodicelementtable.model;

public class Placeholder {
}
