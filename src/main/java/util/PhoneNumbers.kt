package util

/** A phone number in the form it is sent in (see d9.v_2.g). */
fun encodePhoneNumber(value: String): String = d9.v_2.g(value)
