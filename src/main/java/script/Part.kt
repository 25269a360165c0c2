package script

/** One actor's share of a scene. */
abstract class Part {
    /** Adds this part's steps to the script that runs it. */
    abstract fun build(script: PartScript)
}
