package lib.common.core.dir

/** The save folder of single parses and the one of a user's works. */
enum class DirType { Single, Multi }
