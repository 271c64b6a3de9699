/*
 * Package-private contract giving Finder.findByValue an integer code to match constants against.
 */
package com.bravira.biometricpassportsdk.enums;

interface OrdinalValue {
	int getValue();
}
