/*
 * Declares no members, so it carries no state or behaviour of its own.
 */
package com.beltemex.reflect;

public class AdControllerType {
}
