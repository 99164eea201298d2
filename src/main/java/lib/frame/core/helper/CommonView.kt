package lib.frame.core.helper

/**
 * Common view helpers of a screen: the toolbar and loading states live in BaseActivity.
 */
interface CommonView
