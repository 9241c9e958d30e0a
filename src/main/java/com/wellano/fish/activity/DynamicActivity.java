/*
 * Reuses InformationActivity unchanged under a separate activity class.
 */
package com.wellano.fish.activity;

public class DynamicActivity extends InformationActivity {}
