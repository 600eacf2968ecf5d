/*
 * Aliases map the names the list parsers use onto the screen models, so both names are one type.
 * The TypeToken subclasses give Gson the full generic list type.
 */
package vn.galnodex.istudio.util

// The names the list listeners read the server's JSON into, for the models the screens use.
typealias Banks = vn.galnodex.istudio.v4profile.ItemBankV4
typealias Cameras = vn.galnodex.istudio.v4profile.ItemChannelV4
typealias Campaigns = vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
typealias Notifications = vn.galnodex.istudio.v4profile.ItemNotificationDateV4
typealias Provinces = vn.galnodex.istudio.v4user.ItemProvinceV4
typealias Reviews = vn.galnodex.istudio.voucherNew.ItemUpdateReview
typealias ItemStoreFavourite = vn.galnodex.istudio.v4voucher.ItemStore

// Gson list types the listeners hand to fromJson.
class VoucherGsonType : com.google.gson.reflect.TypeToken<ArrayList<vn.galnodex.istudio.voucher.ItemVoucher>>()
/**
 * A TypeToken subclass keeps the element type at runtime. A plain ArrayList class would lose it to
 * erasure, and Gson would then build untyped maps.
 */
class UserBankTypeToken : com.google.gson.reflect.TypeToken<ArrayList<vn.galnodex.istudio.v4profile.ItemUserBankV4>>()
class StoreFavouriteTypeToken : com.google.gson.reflect.TypeToken<ArrayList<ItemStoreFavourite>>()
