package auth

/**
 * The transform AuthApi applies to emails, passwords, phone numbers and codes before they are
 * sent. Which transform the server expects is not in the tree, so this refuses instead of sending
 * the raw value or a guessed encoding.
 */
internal fun String.normalized(): String =
    throw UnsupportedOperationException("credential encoding is not in the tree")
