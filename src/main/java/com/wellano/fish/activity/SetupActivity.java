/*
 * Same settings screen as SetActivity, inherited with nothing added or changed.
 */
package com.wellano.fish.activity;

public class SetupActivity extends SetActivity {
}
