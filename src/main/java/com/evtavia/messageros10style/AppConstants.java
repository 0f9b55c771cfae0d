/*
 * Declares an empty final class that has no constants or other members.
 */
package com.evtavia.messageros10style;

public final class AppConstants {
}
