package com.telrilia.cartable.activities;

/**
 * The list of the "formation" schools, which schoolsFragment saves as the selected type before
 * opening this screen.
 */
public class EtrangerScreen extends CategorySchoolScreen {
}
