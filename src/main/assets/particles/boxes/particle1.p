shard
- Delay -
active: false
- Duration - 
lowMin: 100.0
lowMax: 100.0
- Life - 
lowMin: 300.0
lowMax: 300.0
highMin: 300.0
highMax: 300.0
- Scale - 
lowMin: 0.0
lowMax: 0.0
highMin: 32.0
highMax: 32.0
- Tint - 
colorsCount: 3
colors0: 1.0
colors1: 1.0
colors2: 1.0
- Options - 
continuous: false
- Image Path -
box1.png
