package auth

/**
 * The form AuthApi sends emails, passwords, phone numbers and codes in: the value with surrounding
 * whitespace removed, nothing encoded.
 */
internal fun String.normalized(): String = trim()
