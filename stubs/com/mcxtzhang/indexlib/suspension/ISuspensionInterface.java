/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (the mcxtzhang indexlib
 * library is not served): an item that may get a group title above it in a SuspensionDecoration.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether this item takes part in the group titles. */
    boolean isShowSuspension();

    /** The group title; a title is drawn where it differs from the previous item's. */
    String getSuspensionTag();
}
