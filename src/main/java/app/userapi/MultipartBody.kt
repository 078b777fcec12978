package app.userapi

import io.ktor.client.request.forms.FormBuilder

/**
 * The upload form under the name the multipart call builds it by: FileUploadPartsBuilder's parts
 * (the file, then the form fields), added to the form.
 */
fun MultipartBody(file_name: String, json_data: Map<String, Any?>, file_bytes: ByteArray): FormBuilder.() -> Unit = {
    val parts = i8.a()
    FileUploadPartsBuilder(file_name, json_data, file_bytes).invoke(parts)
    parts.appendTo(this)
}
