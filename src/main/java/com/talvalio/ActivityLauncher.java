package com.talvalio;

/**
 * Opens the app's screens: each member builds the Intent its callers need and starts it.
 */
public class ActivityLauncher {

    // Part A: start

    // Part D: account

    // Part E: home

    // Part F: books

    // Part G: classes and homework

    // Part H: mine and mall

    // Part I: messages

    // Part J: live

    // Part K: music, video courses, matches

    // Part L: game and scan
}
