package hooks

/** A hook on the user API's requests, known by its number (the profile calls install number 13). */
data class ApiRequestDecoration(val id: Int)
