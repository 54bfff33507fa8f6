spark
- Delay -
active: false
- Duration -
lowMin: 500.0
lowMax: 500.0
- Count -
min: 0
max: 20
- Options -
attached: false
continuous: false
aligned: false
additive: true
behind: false
- Image Path -
spark.png
