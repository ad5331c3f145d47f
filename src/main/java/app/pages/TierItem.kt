package app.pages

/** One page of the home pager. */
class TierItem
