package com.zy.gamapp.family

/** The setting attached to a position permission in the family answer; no screen reads its fields. */
class Setting
