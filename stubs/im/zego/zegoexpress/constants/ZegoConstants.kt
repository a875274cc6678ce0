// Stand-in for the Zego Express SDK's constants (im.zego.zegoexpress.constants): the enums its callers name.
package im.zego.zegoexpress.constants

enum class ZegoScenario { GENERAL }

enum class ZegoAudioConfigPreset { STANDARD_QUALITY }

enum class ZegoAudioCodecID { LOW3 }

enum class ZegoAudioChannel { MONO }

enum class ZegoAudioCaptureStereoMode { NONE }

enum class ZegoAudioDeviceMode { GENERAL }

enum class ZegoANSMode { AI_BALANCED }

/** A room login's state change: logged in, or logged out */
enum class ZegoRoomStateChangedReason { LOGINED, LOGOUT }

enum class ZegoPublisherState { NO_PUBLISH, PUBLISHING }

enum class ZegoPlayerState { NO_PLAY, PLAY_REQUESTING, PLAYING }

/** Whether streams came into a room or left it */
enum class ZegoUpdateType { ADD, DELETE }

enum class ZegoResourceType { RTC, L3 }

enum class ZegoStreamResourceMode { CUSTOM }
