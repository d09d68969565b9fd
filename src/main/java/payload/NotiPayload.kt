package payload

/**
 * The data of a push message: the notification's title and body, and expiredBuild, the time (ms) from which
 * this build counts as expired.
 */
data class NotiPayload(
    val title: String? = null,
    val body: String? = null,
    val expiredBuild: Long? = null
)
