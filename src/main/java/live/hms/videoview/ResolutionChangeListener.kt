package live.hms.videoview

interface ResolutionChangeListener
