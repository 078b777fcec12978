// Stand-in for io.ktor.client.request.forms.FormBuilder under its R8 name: the parts added (a),
// handed on to the served form builder by appendTo.
package i8

import io.ktor.client.request.forms.FormBuilder

class a {
    @JvmField
    val a = ArrayList<g_2>()

    fun appendTo(builder: FormBuilder) {
        for (part in a) {
            when (val value = part.value) {
                is ByteArray -> builder.append(part.key, value, part.headers.served)
                else -> builder.append(part.key, value.toString(), part.headers.served)
            }
        }
    }
}
