// Stand-ins for the ad SDK's load errors and refresh policies.
package models

enum class AdError { NO_FILL, EMPTY_UNIT_ID }

enum class RefreshPolicy { AUTO, MANUAL }
