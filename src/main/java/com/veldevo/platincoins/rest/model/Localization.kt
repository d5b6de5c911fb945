package com.veldevo.platincoins.rest.model

/**
 * Body of localizations/get.json. No caller reads its content.
 */
class Localization
