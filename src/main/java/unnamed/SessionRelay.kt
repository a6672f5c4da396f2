package unnamed

import kotlinx.coroutines.launch

/**
 * Reacts only to the Main phase. State code 4 opens a session, 5 closes it, and other codes are
 * ignored.
 */
class SessionRelay : p07(), o28 {
    var session: bq4? = null
    lateinit var sink: x57

    override fun T(state: z18, phase: b28, time: Long) {
        if (phase !== b28.Main) return
        when (state.d) {
            4 -> A0().launch {
                openSession()
            }
            5 -> A0().launch {
                closeSession()
            }
        }
    }

    suspend fun openSession() {
        // Opening is a no-op while a session exists, so repeated 4 codes send one bq4 only. The
        // session is set before the suspending send, so a second 4 arriving meanwhile sees it.
        if (session == null) {
            val sq = bq4()
            session = sq
            sink.b(sq)
        }
    }

    suspend fun closeSession() {
        val currentSessionId = session
        if (currentSessionId != null) {
            val sq = cq4(currentSessionId)
            session = null
            sink.b(sq)
        }
    }

    /** Ends the current session without suspending. */
    fun releaseSession() {
        // With no open session there is nothing to end, and sink is never called.
        val id = session ?: return
        val sq = cq4(id)
        sink.c(sq)
        session = null
    }

    override fun B() = releaseSession()
    override fun F0() = releaseSession()
}
