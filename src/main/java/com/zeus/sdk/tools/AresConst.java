/*
 * Empty class: it declares no fields, constants or methods.
 */
package com.zeus.sdk.tools;

public class AresConst {
}
