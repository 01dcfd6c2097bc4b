/*
 * Pairs a file's path with its name; both start as null.
 */
package kr.vellebex.vueroid.vo

data class DC_FilesListVO (
    var path: String? = null,
    var name: String? = null
        )
