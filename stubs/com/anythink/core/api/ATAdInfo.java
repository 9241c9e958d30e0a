/*
 * Stand-in for the TopOn (AnyThink) ad SDK: facts about a shown ad. No ad is ever shown by the
 * stand-in, so it carries nothing.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
