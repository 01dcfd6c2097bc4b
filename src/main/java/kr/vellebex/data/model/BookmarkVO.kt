package kr.vellebex.data.model

/**
 * One row of the bookmark table: file name, thumbnail path and status ("1" when bookmarked).
 */
class BookmarkVO {
    var name: String? = null
    var path: String? = null
    var status: String? = null
}
