/*
 * Pairs a collection id with its loaded items, so one value carries both.
 */
package app.cache.model

class CollectionWithItems(val collectionId: String, val items: List<WallpaperItem>)
