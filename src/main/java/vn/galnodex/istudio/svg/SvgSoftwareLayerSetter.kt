package vn.galnodex.istudio.svg

// Glide listener that draws SVG pictures in a software layer; the same as the utilities module's.
internal typealias SvgSoftwareLayerSetter = vn.go.fenvibex.svg.SvgSoftwareLayerSetter
