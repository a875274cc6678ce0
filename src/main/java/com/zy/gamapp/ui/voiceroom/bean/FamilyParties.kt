package com.zy.gamapp.ui.voiceroom.bean

/** The voice parties a family is running, as the family answer lists them. */
class FamilyParties : ArrayList<FamilyPartiesItem>()
