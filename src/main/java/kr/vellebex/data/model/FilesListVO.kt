/*
 * Mutable Gson-mapped pair of a file's path and name, both nullable.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

class FilesListVO(
    @SerializedName("path")
    var path: String? = null,
    @SerializedName("name")
    var name: String? = null
)
